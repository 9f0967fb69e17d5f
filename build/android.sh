#!/usr/bin/env bash
# Prepares what the Android Gradle plugin would: puts the classes of the AARs on the class path
# (unpacked into target/classes, and target/test-classes for test-only AARs), links the app's
# resources with the AARs' resources through Debian's aapt (R classes and the resource apk that
# Robolectric reads) and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/aars $T/generated-sources/r

unpack() { # aar, classes dir
  local aar=$1 out=$2 name dir
  name=$(basename "$aar" .aar); dir=$T/aars/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.unpacked-$(basename "$out")" ]; then
    unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'; touch "$dir/.unpacked-$(basename "$out")"
  fi
  echo "$dir"
}

RES_ARGS=() PACKAGES=
for aar in $(tr ':' '\n' < $T/compile.classpath | grep '\.aar$'); do
  dir=$(unpack "$aar" $T/classes)
  [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES="${PACKAGES:+$PACKAGES:}$pkg"
done
python3 build/jetify.py $T/classes/com/scwang   # SmartRefreshLayout is built on the support library
for aar in $(tr ':' '\n' < $T/test.classpath | grep '\.aar$'); do
  grep -qF "$aar" $T/compile.classpath || unpack "$aar" $T/test-classes > /dev/null
done

aapt package -f -m --auto-add-overlay -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" -A src/main/assets \
  -I $FRAMEWORK --extra-packages "$PACKAGES" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.cosmos.tv
PROPS
