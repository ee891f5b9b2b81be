#!/usr/bin/env bash
# Android build steps that Maven has no plug-in for here, run by pom.xml in generate-sources:
# unpacks the AARs that maven-dependency-plugin copied (their classes onto the class paths),
# links the app's and the AARs' resources with Debian's aapt (R classes + the resource apk that
# Robolectric loads), and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r

unpack() {  # $1 aar, $2 class output folder
  local name dir
  name=$(basename "$1" .aar); dir=$T/aar-x/$name
  [ -f "$dir/.done" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 (Android 10) knows neither the short <id name=".."/> form nor android:lStar (API 31).
    grep -rlE '<id name=' "$dir/res" | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' || true
    grep -rl 'android:lStar' "$dir/res" | xargs -r sed -i -E '/android:lStar/d' || true
  fi
  touch "$dir/.done"
}
for aar in $T/aar/*.aar; do [ -e "$aar" ] && unpack "$aar" $T/classes; done
for aar in $T/aar-test/*.aar; do [ -e "$aar" ] && unpack "$aar" $T/test-classes; done

# Link resources: the app's first, then each AAR's, each AAR package getting its own R class.
RES_ARGS=(-S src/main/res)
PACKAGES=com.tortavio.sd
for dir in $T/aar-x/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
  case "$dir" in */aar-x/monitor-*|*/aar-x/espresso-*) continue;; esac
  RES_ARGS+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" -I $FRAMEWORK \
  -J $T/generated-sources/r --extra-packages "$PACKAGES" -F $T/resources.ap_
# The lStar attribute dropped above: androidx.core still reads this styleable index.
CORE_R=$T/generated-sources/r/androidx/core/R.java
if [ -f $CORE_R ] && ! grep -q ColorStateListItem_android_lStar $CORE_R; then
  for r in $(grep -rl 'int ColorStateListItem_lStar' $T/generated-sources/r); do
    sed -i -E 's#(public static (final )?int ColorStateListItem_lStar *= *([0-9]+);)#\1 public static \2int ColorStateListItem_android_lStar = \3;#' "$r"
  done
fi

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.tortavio.tv
PROPS
