#!/usr/bin/env bash
# Run by the pom in generate-sources: unzips each AAR copied to target/aars, puts its classes on
# the class path (androidx.test's on the test class path), and runs Debian's aapt once over the
# app's resources and the AARs' resources. It writes R for the app and for each library
# (target/generated-sources/r), the resource apk (target/resources.ap_) and the
# test_config.properties through which Robolectric finds that apk.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "aapt and $FRAMEWORK are needed: apt-get install -y aapt android-framework-res" >&2; exit 1; }

mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
res=()
pkgs=()
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar)
  d="$T/aar/$n"
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$a" -d "$d"
  case "$n" in
    androidx.test*) dest="$T/test-classes";;
    *) dest="$T/classes"
       [ -d "$d/res" ] && res+=(-S "$d/res")
       if [ -s "$d/R.txt" ]; then
         pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
       fi;;
  esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest" -x 'META-INF/*'
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.pelnetix.http_request_app
EOF
