#!/usr/bin/env bash
# Compiles the app's res/ together with the res/ of every unpacked AAR into one resource APK
# (aapt 1, against the API 29 framework-res.apk), writes the app's R.java, and for every library
# that has resources an R.java with the symbols of its R.txt and the app's final ids.
# Usage: aapt.sh <manifest> <app res dir[:more res dirs]> <unpacked AAR dir> <out dir> <generated R dir> [<pkg:pkg>]
#   the last argument: more packages of the app itself that need the full R (aapt --extra-packages)
set -euo pipefail
manifest=$1 appres=$2 aars=$3 out=$4 gen=$5 app_extra=${6:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }
here=$(cd "$(dirname "$0")" && pwd)

res_args=()
IFS=: read -ra appres_dirs <<< "$appres"
for dir in "${appres_dirs[@]}"; do               # first -S wins: the app overrides libraries
  [ -d "$dir" ] && res_args+=(-S "$dir")
done
libs=()
for dir in $(find "$aars" -mindepth 1 -maxdepth 1 -type d | LC_ALL=C sort); do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res_args+=(-S "$dir/res")
  fi
  [ -s "$dir/R.txt" ] && libs+=("$dir")
done

# --- Syntax that aapt 2 (which built the libraries) accepts and aapt 1 does not. Each rewrite
# --- keeps the meaning; they touch only the unpacked copies under target/.
for values in "$aars"/*/res/values*/*.xml; do
  [ -f "$values" ] || continue
  # 1. <id name="x"/> is aapt 2's short form of <item type="id" name="x"/> (lifecycle 2.3,
  #    savedstate 1.1).
  if grep -q '<id ' "$values"; then
    sed -E -i 's#<id[[:space:]]+name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$values"
  fi
  # 2. <attr name="android:x" format="..."/> inside <declare-styleable> only refers to the framework
  #    attribute for aapt 2; aapt 1 takes it for a second definition of android:x and stops
  #    (constraintlayout 2.x). Without the format it is the same reference for both.
  if grep -qE '<attr[^>]*name="android:[^"]*"[^>]*format=|<attr[^>]*format="[^"]*"[^>]*name="android:' "$values"; then
    sed -E -i -e 's#<attr([^>]*) format="[^"]*"([^>]*name="android:[^"]*")#<attr\1\2#g' \
              -e 's#<attr([^>]*name="android:[^"]*")([^>]*) format="[^"]*"#<attr\1\2#g' "$values"
  fi
done
# 3. aapt 1 wants @+id/x before any @id/x that refers to it (material 1.4 layouts, and app layouts
#    written for aapt 2). Declare every @+id of every res dir up front: an id is an id.
ids_res="$out/predeclared-ids/res"
rm -rf "$ids_res" && mkdir -p "$ids_res/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do
    grep -rhoE '@\+id/[A-Za-z0-9_]+' --include='*.xml' "${res_args[$i]}" || true
  done | sed 's#@+id/##' | LC_ALL=C sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$ids_res/values/predeclared_ids.xml"
res_args+=(-S "$ids_res")

rm -rf "$gen" && mkdir -p "$gen" "$out/assets"
echo "aapt: ${#libs[@]} libraries with resources, $(( ${#res_args[@]} / 2 )) res dirs"
aapt package -f -m --auto-add-overlay \
  -M "$manifest" "${res_args[@]}" \
  -I "$framework" \
  -A "$out/assets" \
  -F "$out/resources.ap_" \
  -J "$gen" \
  --output-text-symbols "$out" \
  ${app_extra:+--extra-packages "$app_extra"}

# R.java of each library package: its own R.txt's symbols with the app's ids (small classes,
# instead of one full copy of the app's R per library with --extra-packages).
declare -A written=()
for dir in "${libs[@]}"; do
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$pkg" ] && [ -z "${written[$pkg]:-}" ] || continue
  written[$pkg]=1
  mkdir -p "$gen/${pkg//.//}"
  awk -v pkg="$pkg" -f "$here/r-java.awk" "$out/R.txt" "$dir/R.txt" > "$gen/${pkg//.//}/R.java"
done
echo "aapt: R.java for the app and ${#written[@]} library packages in $gen"
