-- The schema of src/main/assets/Database.db, the SQLite file the app copies to its databases folder
-- on first start (h/b/database/DatabaseLifecycle.java): every table and column the code's SQL reads or
-- writes, and only the lookup rows the code names itself (the rest comes from the backend: the
-- launcher runs its DatabaseUpdates SQL documents, app/ads/LaunchLandingActivity.kt). Remake it after a change:
--   rm -f src/main/assets/Database.db && python3 -c "import sqlite3; sqlite3.connect('src/main/assets/Database.db').executescript(open('build/database.sql').read())"

-- the exercise library (app/workout2/ExerciseSql.kt, app/workout/ExerciseRepository.kt); the
-- statement app/ads/LaunchLandingCoroutine.kt recreates it with
CREATE TABLE IF NOT EXISTS [EXC_Base_MET] ([Id] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, InputType Int Default 0, [PK] TEXT NOT NULL UNIQUE, [Source] Int Default 0, [Name] TEXT NOT NULL UNIQUE, [Description] TEXT NULL, [ExLevelId] INTEGER NULL, [Extra] TEXT NULL, [videoUrl] TEXT NULL, [thumbnailUrl] TEXT NULL, [CategoryId] INTEGER NULL, [BodyPartId] INTEGER NULL, [SubBodyPartId] INTEGER NULL, [Prev] TEXT NULL, [MusclePartId] INTEGER NULL, [MusclePartPriority] INTEGER NULL);
CREATE TABLE EXC_BodyPart_MET (ID INTEGER PRIMARY KEY, BodyPartName TEXT);
CREATE TABLE EXC_SubBodyPart_MET (ID INTEGER PRIMARY KEY, SubBodyPartName TEXT, MBodyPartId INTEGER);
CREATE TABLE EXC_MusclePart_MET (ID INTEGER PRIMARY KEY, MusclePartName TEXT, Priority INTEGER, SBodyPartId INTEGER);
CREATE TABLE EXC_Category_MET (ID INTEGER PRIMARY KEY, CategoryName TEXT);
CREATE TABLE EXC_Level_MET (ID INTEGER PRIMARY KEY, EXLevelName TEXT);
-- the two levels of app/workout2/NewExerciseDialog.kt, and the rows a YouTube video's exercise names
-- (app/exercises/ui/SearchQueryListener.java: category 9, body part 9, sub-body part 22, muscle part 13 of priority 7)
INSERT INTO EXC_Level_MET VALUES (1, 'For All'), (2, 'For Regulars');
INSERT INTO EXC_Category_MET VALUES (9, 'Youtube Video');
INSERT INTO EXC_BodyPart_MET VALUES (9, 'Youtube Video');
INSERT INTO EXC_SubBodyPart_MET VALUES (22, 'Youtube Video', 9);
INSERT INTO EXC_MusclePart_MET VALUES (13, 'Youtube Video', 7, 9);

-- stored push messages (com/sellalia/firebase/FCMMessagingService.kt, app/ads/AppStartup.kt, app/cardid/DialogHelper.java)
CREATE TABLE Notifications_T (ID INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, message TEXT, extraData TEXT, actionId TEXT, image TEXT, notificationType TEXT, isShown INTEGER DEFAULT 0, CreationDT datetime DEFAULT (Datetime('now', 'localtime')));

-- gym visits per month (app/cardid/GymUtils.kt, which also creates it)
CREATE TABLE IF NOT EXISTS [Attendance_MET] ([ID] INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, [Week] INTEGER DEFAULT 0, [Month] INTEGER DEFAULT 0, InsertionDT TEXT NOT NULL, MonthText Text Not Null, [CreationDT] datetime  NULL DEFAULT (Datetime('now', 'localtime')));
CREATE UNIQUE INDEX IF NOT EXISTS idx_insertion_dt ON Attendance_MET(InsertionDT);
