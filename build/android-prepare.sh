#!/bin/bash
# Called by Maven (antrun, generate-sources) after maven-dependency-plugin copied every AAR to target/aar-files/<groupId>.<artifactId>.aar
#  1. unpacks each AAR into target/aar/<groupId>.<artifactId>/ and its classes.jar (and libs/*.jar) into target/classes
#  2. packages src/main/res merged with every AAR's res/ with Debian's aapt against framework-res.apk,
#     writing R.java for the app package and for every library package that has resources
#  3. writes com/android/tools/test_config.properties, through which Robolectric finds the resource APK
# usage: android-prepare.sh <project basedir> <project build directory> <app package>
set -euo pipefail
base=$1; target=$2; app_pkg=$3
files=$target/aar-files; aar=$target/aar; out=$target/aapt; rsrc=$target/generated-sources/aapt
classes=$target/classes
framework=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$aar" "$out" "$rsrc"; mkdir -p "$aar" "$out/assets" "$rsrc" "$classes"

res_args=(-S "$base/src/main/res")
pkgs=()
for f in "$files"/*.aar; do
  n=$(basename "$f" .aar); d=$aar/$n
  unzip -q -o "$f" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -q -o "$j" -d "$classes"; }
  done
  if [ -d "$d/res" ]; then
    # what aapt2 accepts and Debian's aapt (v1) does not: the <id name=".."/> shorthand,
    # and a format on a styleable's android: attribute ("Attribute android:alpha has already been defined")
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    res_args+=(-S "$d/res")
  fi
  # a library needs its own R class when its R.txt names any resource
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$out/assets/"
done
rm -f "$classes/META-INF/MANIFEST.MF"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$out/assets/"
extra=$(IFS=:; echo "${pkgs[*]}")

# aapt (v1) rejects a layout's @id/x that comes before the @+id/x declaring it (aapt2 allows it):
# declare every @+id of every res dir up front, in one more (lowest-priority) res dir
mkdir -p "$out/ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${res_args[$i]}" || true; done \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$out/ids/values/ids.xml"
res_args+=(-S "$out/ids")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -A "$out/assets" \
  -I "$framework" \
  -J "$rsrc" \
  --extra-packages "$extra" \
  --output-text-symbols "$out" \
  -F "$out/resources.ap_"

# the code names the app's R.id as ViewIds in these packages: the same constants, copied from R.java
for p in app app.fitness app.gym app.login app.main com.app; do
  d=$rsrc/${p//.//}; mkdir -p "$d"
  { echo "package $p;"; echo "public final class ViewIds {"
    sed -n '/^    public static final class id {/,/^    }/p' "$rsrc/${app_pkg//.//}/R.java" | sed '1d;$d'
    echo "}"; } > "$d/ViewIds.java"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$out/assets
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-prepare: $(( ${#res_args[@]} / 2 )) res dirs, R for $app_pkg + ${#pkgs[@]} library packages"
