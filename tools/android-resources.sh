#!/usr/bin/env bash
# Compiles app + library (AAR) resources with Debian's aapt (Android 10), producing
#   target/android/resources.ap_        binary resources for Robolectric (android_resource_apk)
#   target/android/AndroidManifest.xml  merged manifest for Robolectric (android_merged_manifest; tools/merge-manifests.py)
#   target/generated-sources/r/**/R.java  R for the app package AND every AAR package (same ids)
# Usage: android-resources.sh <basedir> <build-dir>
set -euo pipefail
BASEDIR=$1
TARGET=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
OUT=$TARGET/android
GEN=$TARGET/generated-sources/r
AARS=$TARGET/aars

# Android-10 aapt cannot read some constructs that newer AARs contain; rewrite them once after extraction:
#  * <id name="x"/> shorthand (aapt2-only)                -> <item name="x" type="id"/>
#  * framework attributes newer than API 29 (e.g. android:lStar, API 31):
#      <attr name="android:X"/> in a declare-styleable      -> <attr name="android_X" format=...> (keeps the R field
#                                                              name Styleable_android_X that library code uses)
#      <item name="android:X">..</item> in styles, and android:X="..." XML attributes -> removed
#  * <dimen name="x">30%</dimen> (fraction)                -> <item name="x" type="dimen">30%</item>
#  * format="..." on a framework <attr name="android:X"/> in a declare-styleable ("already been defined")
#  * <macro name="m">value</macro> (aapt2-only, Material 1.12+)  -> every @macro/m inlined, definitions removed
#  * framework colors newer than API 29 (@android:color/system_*, API 31 dynamic colors) -> placeholder #FF808080
#  * forward references to ids in layouts/menus/... ("@id/x" before "@+id/x")           -> "@+id/x"
FW_ATTRS=$AARS/framework-attrs.txt
FW_COLORS=$AARS/framework-colors.txt
if [ ! -s "$FW_ATTRS" ] || [ ! -s "$FW_COLORS" ]; then
  mkdir -p "$AARS"
  "$AAPT" dump resources "$FRAMEWORK" 2>/dev/null | grep -o 'android:attr/[A-Za-z0-9_]*' | sed 's#.*/##' | sort -u > "$FW_ATTRS"
  "$AAPT" dump resources "$FRAMEWORK" 2>/dev/null | grep -o 'android:color/[A-Za-z0-9_]*' | sed 's#.*/##' | sort -u > "$FW_COLORS"
fi
sanitize_res() {
  local res=$1 x
  [ -d "$res" ] || return 0
  find "$res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*></id>#<item name="\1" type="id"/>#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
    -e 's#<attr format="[^"]*" name="(android:[A-Za-z0-9_]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[A-Za-z0-9_]+)" format="[^"]*"#<attr name="\1"#g'
  if grep -rq '<macro ' "$res" --include='*.xml'; then
    find "$res" -name '*.xml' -type f -print0 | xargs -0 perl -0777 -pi -e '
      BEGIN { for my $f (@ARGV) { open my $h, "<", $f or next; local $/; my $t = <$h>;
                $m{$1} = $2 while $t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g }
              for (1 .. 5) { s{\@macro/(\w+)}{$m{$1} // "\@macro/$1"}ge for values %m } }
      s{\@macro/(\w+)}{$m{$1} // "\@macro/$1"}ge; s{[ \t]*<macro name="[^"]+">[^<]*</macro>\n?}{}g'
  fi
  local unknown
  unknown=$( { grep -rhoE '<(attr|item) name="android:[A-Za-z0-9_]+"' "$res" --include='*.xml' || true
               grep -rhoE '[[:space:]]android:[A-Za-z0-9_]+=' "$res" --include='*.xml' || true; } \
             | sed -E 's/.*android:([A-Za-z0-9_]+).*/\1/' | sort -u | comm -23 - "$FW_ATTRS")
  find "$res" -name '*.xml' -type f ! -path '*/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
  for x in $( { grep -rhoE '@android:color/[A-Za-z0-9_]+' "$res" --include='*.xml' || true; } \
              | sed 's#.*/##' | sort -u | comm -23 - "$FW_COLORS"); do
    find "$res" -name '*.xml' -type f -print0 | xargs -0 -r sed -i -E "s#@android:color/$x\b#\#FF808080#g"
  done
  for x in $unknown; do
    echo "[android-resources] ${res#$AARS/}: rewriting android:$x (unknown to the API-29 framework)"
    find "$res" -name '*.xml' -type f -print0 | xargs -0 -r sed -i -E \
      -e "s#<attr name=\"android:$x\"[[:space:]]*/>#<attr name=\"android_$x\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>#g" \
      -e "s#<item name=\"android:$x\"[^>]*>[^<]*</item>##g" \
      -e "s#[[:space:]]android:$x=\"[^\"]*\"##g"
  done
}

# Extract every copied AAR (target/aars/{main,test}-aar/*.aar) into target/aars/{main,test}/<name>/
# (maven-dependency-plugin's unpack goals do not know the "aar" archive type).
for kind in main test; do
  mkdir -p "$AARS/$kind"
  for aar in "$AARS/$kind-aar"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$AARS/$kind/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      sanitize_res "$dir/res"
    fi
  done
done

# Up-to-date check: skip when nothing changed since the last successful run.
if [ -f "$OUT/resources.ap_" ] && [ -z "$(find "$MANIFEST" "$APP_RES" "$AARS/main" "$AARS/test" "$0" "$(dirname "$0")/merge-manifests.py" "$APP_ASSETS" -newer "$OUT/resources.ap_" -print -quit 2>/dev/null)" ]; then
  echo "[android-resources] up to date"
  exit 0
fi
rm -rf "$OUT" "$GEN"
mkdir -p "$OUT" "$GEN"

RES_ARGS=(-S "$APP_RES")
PKGS=()
for dir in $(ls -d "$AARS"/main/*/ "$AARS"/test/*/ 2>/dev/null); do
  dir=${dir%/}
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  has_res=false
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then has_res=true; fi
  if $has_res; then
    RES_ARGS+=(-S "$dir/res")
  fi
  # every library that has resources of its own (non-empty R.txt) needs its own R class
  if [ -n "$pkg" ] && { $has_res || [ -s "$dir/R.txt" ]; }; then
    PKGS+=("$pkg")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx 'com.shortc.adfree.adblocker' | sort -u | paste -sd: -)

# merged manifest: library providers/services/meta-data (Firebase component registrars, androidx.startup
# initializers, ...). Robolectric reads the manifest compiled into resources.ap_, so aapt gets the merged one
# (framework attributes newer than API 29 stripped, as in the library resources).
MERGED=$OUT/AndroidManifest.xml
python3 "$(dirname "$0")/merge-manifests.py" "$MANIFEST" "$MERGED" $(ls "$AARS"/main/*/AndroidManifest.xml "$AARS"/test/*/AndroidManifest.xml 2>/dev/null)
for x in $(grep -oE '[[:space:]]android:[A-Za-z0-9_]+=' "$MERGED" | sed -E 's/.*android:([A-Za-z0-9_]+)=/\1/' | sort -u | comm -23 - "$FW_ATTRS"); do
  echo "[android-resources] merged manifest: dropping android:$x (unknown to the API-29 framework)"
  sed -i -E "s#[[:space:]]android:$x=\"[^\"]*\"##g" "$MERGED"
done
echo "[android-resources] $(( ${#RES_ARGS[@]} / 2 )) res dirs, $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra R packages"
"$AAPT" package -f -m \
  --auto-add-overlay \
  -M "$MERGED" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" \
  -A "$APP_ASSETS" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"
echo "[android-resources] wrote $OUT/resources.ap_ and $(find "$GEN" -name R.java | wc -l) R.java files"
