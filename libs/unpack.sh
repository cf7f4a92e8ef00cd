#!/usr/bin/env bash
# Unzips each AAR in $1/aars: classes (and libs/*.jar) into $1/classes, res and manifest into $1/aar/<name>.
# The androidx AARs only lend their classes to ImmersionBar at run time: they go to $1/androidx-classes
# (kept off the compile class path) without their resources, which repeat the support library's.
set -e
target=$1
mkdir -p "$target/classes" "$target/androidx-classes" "$target/aar"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    [ -f "$dir/AndroidManifest.xml" ] && continue
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    classes="$target/classes"
    case $name in androidx.*) classes="$target/androidx-classes"; rm -rf "$dir/res" ;; esac
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -q -o "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]
        fi
    done
done
