#!/bin/sh
# Run by the Maven build in target/: unpacks the AARs of target/aars once (their classes go to
# target/classes), fixes up their resources for Debian's aapt, then makes R for the app and for every
# library package, and the resource APK that Robolectric reads (target/resources.ap_).
set -e
if [ ! -f aar/.done ]; then
  rm -rf aar; mkdir -p aar classes
  for f in aars/*.aar; do
    n=$(basename "$f" .aar); mkdir -p "aar/$n"; (cd "aar/$n" && jar xf "../../$f")
    if [ -f "aar/$n/classes.jar" ]; then (cd classes && jar xf "../aar/$n/classes.jar"); fi
  done
  for x in aar/*/res/values*/*.xml; do
    [ -f "$x" ] && sed -i -e 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' \
                          -e '/<attr name="android:lStar"[ ]*\/>/d' "$x"
  done
  touch aar/.done
fi
S=''; P=''
for d in aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    S="$S -S $d/res"
    P="$P $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
P=$(echo $P | tr ' ' '\n' | sort -u | tr '\n' ':' | sed 's/:$//')
rm -rf generated-sources/r; mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r --extra-packages "$P" -F resources.ap_
