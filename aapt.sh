#!/bin/bash
# Unpacks the AARs in target/aars, puts their classes in target/classes and makes R and target/resources.ap_.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes gen
res=() pkgs=()
for a in aars/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] && res+=(-S "$d/res") && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J gen -F resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
