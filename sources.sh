#!/usr/bin/env bash
# Links every source file of src/main/java (src/test/java) that left-out.txt does not name into
# target/src (target/test-src), the source roots both compilers read. left-out.txt: one path a line (from the project's root); a line
# starting with '#' is a comment.
set -euo pipefail
# target/classes and target/test-classes are emptied too (android-prep.sh unzips the AAR classes again), so a class whose
# source is left out can't linger there from an earlier build.
rm -rf target/src target/test-src target/classes target/test-classes && mkdir -p target/src target/test-src
ABS=$(pwd)
grep -v '^\s*\(#\|$\)' left-out.txt | sort -u > target/left-out.sorted || true
link() { # <source root> <target root>: every file of the root not on the list
  find "$1" -type f \( -name '*.kt' -o -name '*.java' \) | sort | comm -23 - target/left-out.sorted |
  while read -r f; do
    d=$2/$(dirname "${f#$1/}")
    mkdir -p "$d" && ln -s "$ABS/$f" "$d/"
  done
}
link src/main/java target/src
for d in src/test/java src/test/kotlin; do if [ -d "$d" ]; then link "$d" target/test-src; fi; done
echo "sources: $(find target/src -type l | wc -l) files built, $(wc -l < target/left-out.sorted) left out"
