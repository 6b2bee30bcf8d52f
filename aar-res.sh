#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied every AAR
# (transitive, all scopes) to <build dir>/aars.   Usage: aar-res.sh <basedir> <build dir> <app package>
#  1. unpacks each AAR; its classes.jar (+ libs/*.jar) go into target/classes (on every class path)
#  2. aapt (v1, Debian) merges src/main/res with each AAR's res/, linked against Debian's
#     framework-res.apk -> R.java for the app and for each library package, plus resources.ap_
#  3. compiles the R classes into target/classes (constant ids)
#  4. writes Robolectric's com/android/tools/test_config.properties into target/test-classes
#  0. first copies src/main/java less the files named in excluded-sources.txt to target/main-java
set -euo pipefail
B=$1 T=$2 PKG=$3
rm -rf "$T/main-java"; mkdir -p "$T/main-java"
(cd "$B/src/main/java" && find . -type f | sed 's#^\./##' | grep -vxF -f <(grep -v '^#' "$B/excluded-sources.txt"; echo /) \
  | tar -cf - -T - | tar -xf - -C "$T/main-java")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
U=$T/aar G=$T/generated-sources/r A=$T/merged-assets
rm -rf "$U" "$G" "$A"
mkdir -p "$U" "$G" "$A" "$T/classes" "$T/test-classes/com/android/tools"
res=(-S "$B/src/main/res")   # first -S wins: the app's own resources override the libraries'
if [ -d "$B/stubs/res" ]; then res+=(-S "$B/stubs/res"); fi
# the app's R under the older package names that the code still imports
pkgs=(com.jiahe.jiafutong com.pos.fuyu com.veltefen.face)
for aar in "$T"/aars/*.aar; do
  d=$U/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # aapt v1 reads neither <id name=".."/> nor a format= on an android: attr in a declare-styleable
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' {} +
    # nor an @id/x that is declared (as @+id/x) only further down
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$A/"; fi
  # a library with a non-empty R.txt has classes that read <its package>.R
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
if [ -d "$B/src/main/assets" ]; then cp -r "$B/src/main/assets/." "$A/"; fi

aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -I "$FRAMEWORK" "${res[@]}" -A "$A" \
  -J "$G" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"

find "$G" -name R.java -print0 | xargs -0 "${JAVA_HOME:+$JAVA_HOME/bin/}javac" \
  -nowarn --release 8 -encoding UTF-8 -d "$T/classes"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$A
android_custom_package=$PKG
EOF
