#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR from target/aar, puts its classes
# into target/classes, runs Debian's aapt over the app's and the AARs' resources to make R and the
# resource apk, and tells Robolectric where they are.
set -euo pipefail
base=$1
target=$2
out="$target/aar-unpacked"
rdir="$target/generated-sources/r"
mkdir -p "$out" "$target/classes" "$rdir" "$target/test-classes/com/android/tools"

res_args=()
packages=(com.torsano.lib)
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
if [ -d "$base/src/main/assets" ]; then assets=(-A "$base/src/main/assets"); fi

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$rdir" -F "$target/fashion.ap_" \
  --extra-packages "$extra"

# Resource ids are inlined where they are used: when they change, compile everything again.
sum=$(find "$rdir" -name R.java -exec cat {} + | md5sum)
if [ "$sum" != "$(cat "$target/r.md5" 2>/dev/null)" ]; then
  rm -rf "$target/classes/com/example" "$target/classes/com/torsano" "$target/classes/com/getui" \
    "$target/maven-status"
  echo "$sum" > "$target/r.md5"
fi

{
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$target/fashion.ap_"
  echo "android_custom_package=com.example.fashion"
  if [ -d "$base/src/main/assets" ]; then echo "android_merged_assets=$base/src/main/assets"; fi
} > "$target/test-classes/com/android/tools/test_config.properties"
