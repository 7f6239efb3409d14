#!/usr/bin/env bash
# Makes R (mm.qmt.com.spring.R, mm.oflow.com.R, app.R and the support libraries' R, all with final
# ids) and the resource package that Robolectric loads, with Debian's aapt.
# Usage: aapt.sh ROOT LIBS_TARGET OUT
set -euo pipefail
root=$1; libs=$2; out=$3
mkdir -p "$out/r" "$root/src/main/assets"
res=(-S "$root/src/main/res")
for d in "$libs"/aar-res/*/; do res+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$out/r" -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages app:mm.oflow.com:android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat \
  -F "$out/resources.ap_"
