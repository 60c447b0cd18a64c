#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for, run by Maven in generate-sources:
#  1. unpacks the AARs (target/aars.txt, in declaration order): classes to target/classes, res/ to aapt;
#  2. copies src/main/java to target/src, less the first-commit files listed in build/excluded.txt;
#  3. runs Debian's aapt: R for com.obriria.getfit, com.obriria.afbilling and each library package,
#     and target/resources.ap_, the resource apk that Robolectric reads;
#  4. writes BuildConfig for both packages and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/aapt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
BUILD_TYPE=${BUILD_TYPE:-debug}

unpack() {  # $1 aar, $2 where its classes go
  local d=$T/aars/$(basename "$1" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d" "$2"
    unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
    if [ -d "$d/res" ]; then  # what Debian's aapt v1 rejects as the AARs give it
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
}

resdirs=(); pkgs=(com.obriria.afbilling)
IFS=: read -ra aars < $T/aars.txt || true
for aar in "${aars[@]}"; do
  unpack "$aar" $T/classes
  d=$T/aars/$(basename "$aar" .aar)
  [ -d "$d/res" ] && resdirs+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
IFS=: read -ra aars < $T/test-aars.txt || true
for aar in "${aars[@]}"; do unpack "$aar" $T/test-classes; done

rm -rf $T/src $T/kotlin-classes; mkdir -p $T/src
cp -r src/main/java/. $T/src/
grep -v -e '^#' -e '^\s*$' build/excluded.txt | while read -r f; do rm -f "$T/src/$f"; done

rm -rf $GEN; mkdir -p $GEN
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${resdirs[@]}" "${assets[@]}" -J $GEN -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

for p in com.obriria.getfit com.obriria.afbilling; do
  mkdir -p $GEN/${p//.//}
  cat > $GEN/${p//.//}/BuildConfig.java <<JAVA
package $p;

public final class BuildConfig {
  public static final boolean DEBUG = ${BUILD_TYPE/debug/true};
  public static final String APPLICATION_ID = "com.obriria.getfit";
  public static final String BUILD_TYPE = "$BUILD_TYPE";
  public static final String type = "$BUILD_TYPE";
  // settings: the content server and the subscription-validation server, both on this machine
  public static final String CONTENT_SERVER_URL = "${CONTENT_SERVER_URL:-http://127.0.0.1:8180/}";
  public static final String VALIDATION_SERVER_URL = "${VALIDATION_SERVER_URL:-http://127.0.0.1:8181/}";
  public static final String VALIDATION_API_KEY = "${VALIDATION_API_KEY:-getfit-validation-key}";
  public static final String VALIDATION_SECRET = "${VALIDATION_SECRET:-getfit-secret-16}";
}
JAVA
done
sed -i -E 's/DEBUG = (staging|release);/DEBUG = false;/' $GEN/com/obriria/*/BuildConfig.java

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.obriria.getfit
PROPS
