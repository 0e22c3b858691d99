#!/bin/bash
# Build step (generate-sources): unpacks each AAR, puts its classes.jar into the class folder,
# makes R.java for the app and the libraries with Debian's aapt, the resource package that
# Robolectric loads, and the HostConfig constants with the backend host and the picture host.
set -e
B="$1"; HOST="$2"; PICTURE_HOST="$3"
mkdir -p "$B/aar-x" "$B/classes" "$B/generated-sources/r/com/braletec/http" "$B/nosrc" "$B/test-classes/com/android/tools"
res=(); pkgs=()
for a in "$B"/aar/*.aar; do
  d="$B/aar-x/$(basename "$a" .aar)"
  if [ ! -f "$d/AndroidManifest.xml" ]; then
    mkdir -p "$d"; unzip -qo "$a" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$B/classes"; fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$B/generated-sources/r" \
  --extra-packages "$extra" -F "$B/resources.ap_"
cat > "$B/generated-sources/r/com/braletec/http/HostConfig.java.tmp" <<EOT
package com.braletec.http;

/** Made by the build: the backend host (Maven property backend.host) and the picture host (picture.host). */
public final class HostConfig {
    public static final String HOST = "$HOST";
    public static final String PICTURE_HOST = "$PICTURE_HOST";
}
EOT
cmp -s "$B/generated-sources/r/com/braletec/http/HostConfig.java.tmp" "$B/generated-sources/r/com/braletec/http/HostConfig.java" \
  || mv "$B/generated-sources/r/com/braletec/http/HostConfig.java.tmp" "$B/generated-sources/r/com/braletec/http/HostConfig.java"
rm -f "$B/generated-sources/r/com/braletec/http/HostConfig.java.tmp"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.braletec
EOT
