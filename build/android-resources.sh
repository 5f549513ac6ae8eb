#!/bin/bash
# Build step (generate-sources): puts each unpacked AAR's classes on the class path,
# links the app's and the AARs' resources with Debian's aapt (writing R and the
# resource apk) and writes the config Robolectric reads.
# Usage: android-resources.sh TARGET [R-DIR]: with R-DIR, only R is written there (for build/javac-all.sh).
set -euo pipefail
target="$1"
rdir="${2:-$target/generated-sources/r}"
apk="$target/resources.ap_"
[ $# -gt 1 ] && apk="$rdir/resources.ap_"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$rdir" "$target/test-classes/com/android/tools"

res_args=()
packages="com.qihoo.answer.sdk:zwp.enway.com.hh"
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -o -q "$aar" -d "$dir"
  fi
  if [ ! -f "$dir/.classes-unpacked" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -o -q "$jar" -x "META-INF/*" -d "$target/classes" || [ $? = 11 ]; fi
    done
    touch "$dir/.classes-unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # AndroidX copies of the support library's resources clash with them: their
    # R classes are written from the support library's resources of the same names.
    case "$dir" in */androidx.*) ;; *) res_args+=(-S "$dir/res") ;; esac
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$rdir" \
  -F "$apk" \
  --extra-packages "$packages"

[ $# -gt 1 ] && exit 0
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.dorvatro.klmvideo
PROPS
