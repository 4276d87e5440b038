#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied,
# puts their classes on the class path and compiles all resources with aapt into
# R.java (target/generated-sources/r) and the resources APK that Robolectric loads.
set -euo pipefail
shopt -s nullglob
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
apk=$target/resources.ap_

if [ -f "$apk" ] && [ -z "$(find "$0" "$base/src/main/AndroidManifest.xml" "$base/src/main/res" "$target"/aar/*/*.aar -newer "$apk" 2>/dev/null)" ]; then
  exit 0
fi

res=(-S "$base/src/main/res")
packages=ru.lorvimex.tds.sdk
for scope in main test; do
  if [ $scope = main ]; then out=$target/classes; else out=$target/test-classes; fi
  mkdir -p "$out"
  for aar in "$target"/aar/$scope/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    [ $scope = test ] && continue
    if [ -s "$dir/R.txt" ]; then
      packages=$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
    fi
    if [ -d "$dir/res" ]; then
      for f in "$dir"/res/values*/*.xml; do
        sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' "$f"
      done
      for f in "$dir"/res/layout*/*.xml; do
        sed -i 's#"@id/#"@+id/#g' "$f"
      done
      res+=(-S "$dir/res")
    fi
  done
  rm -rf "$out/META-INF"
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res[@]}" -J "$target/generated-sources/r" --extra-packages "$packages" -F "$apk"
