#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin has copied every AAR dependency (any scope) to
#   target/aar/<groupId>.<artifactId>[-classifier].aar  and the parcelize compiler plugin to
#   target/kotlin-plugins/kotlin-parcelize-compiler.jar
#  0. relocate the parcelize plugin for the unshaded kotlin-compiler that kotlin-maven-plugin runs;
#  1. unpack each AAR to target/aar/<name>/ and merge its classes.jar (+ libs/*.jar) into
#     target/classes (test-only AARs such as androidx.test:monitor too);
#  2. rewrite the AARs' res/ so Debian's aapt (v1) accepts them (tools/AarRes.java);
#  3. aapt: src/main/res + every AAR res/ -> R for the app and for each library package
#     (target/generated-sources/r, compiled here into target/classes) and target/resources.ap_;
#  4. write com/android/tools/test_config.properties so Robolectric finds resources.ap_.
# Usage: android-prep.sh <basedir> <builddir> <java executable>
set -euo pipefail
BASE=$1
OUT=$2
JAVA=${3:-java}
JAVAC=$(dirname "$JAVA")/javac
AAR=$OUT/aar
CLASSES=$OUT/classes
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
APK=$OUT/resources.ap_

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FW" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    echo "android-prep: installing Debian packages aapt android-framework-res" >&2
    apt-get update -qq >/dev/null
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
  else
    echo "android-prep: needs Debian packages aapt and android-framework-res (apt-get install as root)" >&2
    exit 1
  fi
fi

shopt -s nullglob
mkdir -p "$CLASSES"

# 0. kotlin-parcelize-compiler is built against kotlin-compiler-embeddable (org.jetbrains.kotlin.com.intellij)
PZ=$OUT/kotlin-plugins/kotlin-parcelize-compiler
if [ ! -f "$PZ-unshaded.jar" ] || [ "$PZ.jar" -nt "$PZ-unshaded.jar" ]; then
  "$JAVA" "$BASE/tools/Unshade.java" "$PZ.jar" "$PZ-unshaded.jar"
fi

# 1. unpack AARs (only new or changed ones)
fresh=()
for f in "$AAR"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"
    # exit code 11 = some of the listed names are absent from this AAR
    unzip -qo "$f" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$d" 2>/dev/null || [ $? = 11 ]
    fresh+=("$d")
  fi
done
marker=$CLASSES/META-INF/aar-classes.done
for d in "$AAR"/*/; do
  d=${d%/}
  if [ -f "$marker" ] && [ "$marker" -nt "$d" ]; then continue; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$CLASSES" 2>/dev/null || [ $? = 11 ]
  done
done
# a library's module descriptor or jar signature must not land in our class dir
rm -rf "$CLASSES/module-info.class" "$CLASSES/META-INF/versions" "$CLASSES"/META-INF/*.SF \
  "$CLASSES"/META-INF/*.RSA "$CLASSES"/META-INF/*.DSA
mkdir -p "$CLASSES/META-INF" && touch "$marker"

# 2. AAR resources are written for aapt2 and a newer framework: make them acceptable to aapt (v1)
fresh_res=()
for d in "${fresh[@]:-}"; do [ -n "$d" ] && [ -d "$d/res" ] && fresh_res+=("$d/res"); done
if [ ${#fresh_res[@]} -gt 0 ]; then
  fw_api=$(aapt dump badging "$FW" 2>/dev/null | sed -n "s/^sdkVersion:'\([0-9]*\)'.*/\1/p")
  aapt dump resources "$FW" | grep -o 'android:attr/[A-Za-z0-9_]*' | sort -u > "$AAR/framework-attrs.txt"
  "$JAVA" "$BASE/tools/AarRes.java" "${fw_api:-29}" "$AAR/framework-attrs.txt" "${fresh_res[@]}"
fi

# 3. aapt + R classes, unless nothing changed since the last run
inputs=("$MANIFEST" "$BASE/src/main/res" "$AAR")
[ -d "$BASE/src/main/assets" ] && inputs+=("$BASE/src/main/assets")
if [ -f "$APK" ] && [ -f "$CLASSES/META-INF/r-classes.done" ] && [ ${#fresh[@]} -eq 0 ] &&
   [ -z "$(find "${inputs[@]}" -newer "$APK" -print -quit)" ]; then
  :
else
  res_args=(-S "$BASE/src/main/res")
  pkgs=()
  for d in "$AAR"/*/; do
    # React Native's resources are its own screens' (AppCompat themes); the modules use none
    case "$d" in *react-android*) continue ;; esac
    [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && res_args+=(-S "$d"res)
    # every library whose R.txt lists anything gets its own R class, as the Android Gradle plugin does
    [ -s "$d"R.txt ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -n1)")
  done
  asset_args=()
  [ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
  extra=$(IFS=:; echo "${pkgs[*]:-}")
  rm -rf "$OUT/generated-sources/r" && mkdir -p "$OUT/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" -I "$FW" \
    -J "$OUT/generated-sources/r" -F "$APK" ${extra:+--extra-packages "$extra"}
  # R sources are ~2.5 MB per package: compile them once here instead of feeding them to kapt/kotlinc/javac
  find "$OUT/generated-sources/r" -name R.java > "$OUT/r-sources.txt"
  "$JAVAC" -nowarn -encoding UTF-8 -d "$CLASSES" @"$OUT/r-sources.txt"
  touch "$CLASSES/META-INF/r-classes.done" "$APK"
fi

# 4. Robolectric (binary resources mode, its default) reads this from the test class path
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
EOF
