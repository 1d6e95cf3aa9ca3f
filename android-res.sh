#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml).
#  1. Unzips every AAR that dependency:build-classpath listed (in Maven's dependency order)
#     into target/aar/NN-name/, and puts the contents of its classes.jar (and libs/*.jar)
#     into target/classes (compile-scope AARs) or target/test-classes (test-scope AARs, e.g.
#     androidx.test:monitor), i.e. onto javac's and Surefire's class path.
#  2. Compiles the app's res/ together with every compile-scope AAR's res/ with aapt
#     (Debian package aapt 10.0.0) against Debian's framework-res.apk, producing
#       - R.java for the app package and, through --extra-packages, for every AAR's
#         package, all with the same ids;
#       - target/android/resources.ap_ (with src/main/assets), the resource APK that Robolectric loads through
#         src/test/resources/com/android/tools/test_config.properties (android_resource_apk).
# Usage: android-res.sh <project basedir> <project build dir>
set -euo pipefail
base=$1
target=$2
aars=$target/aar
gen=$target/generated-sources/aapt
out=$target/android
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

extract() {  # extract <zip> <dir>: unzip if present, else the JDK's jar tool
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$(realpath "$1")"); fi
}

rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$out" "$target/classes" "$target/test-classes" "$base/src/main/assets"

# App res first: with several -S, aapt gives the leftmost the highest priority.
res_args=(-S "$base/src/main/res")
pkgs=()
n=0
unpack() {  # unpack <file listing AARs, ':'-separated> <class output dir> <compile res? yes|no>
  [ -s "$1" ] || return 0
  local list aar dir jar pkg
  IFS=: read -r -a list < "$1" || true   # the file has no final newline
  for aar in "${list[@]}"; do
    n=$((n + 1))
    dir=$aars/$(printf '%02d' $n)-$(basename "$aar" .aar)
    extract "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$2"; fi
    done
    if [ "$3" = yes ]; then
      if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
      pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
    fi
  done
}
unpack "$target/aar-compile.txt" "$target/classes" yes
unpack "$target/aar-test.txt" "$target/test-classes" no

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -J "$gen" \
  -F "$out/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
echo "android-res: $n AARs unpacked; aapt compiled $(( ${#res_args[@]} / 2 )) res dirs; R.java for the app + $(printf '%s' "$extra" | tr ':' '\n' | grep -c .) library packages"
