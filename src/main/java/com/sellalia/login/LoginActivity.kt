package com.sellalia.login

import androidx.appcompat.app.AppCompatActivity

/**
 * The sign-in screen that sign-out, account deletion and links without a signed-in user open.
 * Its sign-in jobs (LoginActivityMVP.Presenter: Google, Facebook, phone) come with the login work.
 */
class LoginActivity : AppCompatActivity()
