#!/usr/bin/env bash
# Build step, run by the pom at generate-sources: unpacks the AARs that Maven copied to
# target/aar, puts their classes into target/classes, and has Debian's aapt make R:
# target/r for the library, target/rt and target/res.apk (with the example's resources) for the tests.
set -e
cd target
fw=/usr/share/android-framework-res/framework-res.apk
res= pkgs=com.talveren.gui
mkdir -p classes test-classes/com/android/tools r rt
for aar in aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
  done
  if [ -d "$d/res" ]; then
    # aapt 10 refuses <id name="x"/>; this is the same resource written as it reads it.
    if [ -f "$d/res/values/values.xml" ]; then
      sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' "$d/res/values/values.xml"
    fi
    res="$res -S $d/res"
  fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --non-constant-id -M ../src/main/AndroidManifest.xml -S ../src/main/res -I $fw -J r
aapt package -f -m --non-constant-id --auto-add-overlay -M ../src/test/AndroidManifest.xml \
  -S ../src/test/res -S ../src/main/res $res -I $fw --extra-packages "$pkgs" -J rt -F res.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.talveren.gui.example\n' \
  "$PWD/res.apk" "$(dirname "$PWD")/src/test/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
