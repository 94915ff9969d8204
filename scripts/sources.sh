#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project root.
# Copies src/main/java into target/sources, less the files named in build/out-of-build.txt
# (one path under src/main/java a line, '#' starts a comment), and prints how many of the
# first commit's source files the build compiles.
set -euo pipefail
T=target/sources
LIST=build/out-of-build.txt
rm -rf "$T" && mkdir -p "$T"
out=$(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$LIST" | sort -u)
for f in $out; do [ -f "src/main/java/$f" ] || { echo "$LIST names a missing file: $f" >&2; exit 1; }; done
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) |
  comm -23 - <(printf '%s\n' $out) |
  (cd src/main/java && xargs cp --parents -t "../../../$T")
first=$(git rev-list --max-parents=0 HEAD 2>/dev/null | tail -1 || true)
if [ -n "$first" ]; then
  # a first-commit file that was renamed or moved counts under its new path
  all=$(git ls-tree -r --name-only "$first" -- src/main/java | grep -E '\.(java|kt)$' | sort |
    join -a1 - <(git diff -M --name-status --diff-filter=R "$first" -- src/main/java | cut -f2,3 | tr '\t' ' ' | sort) |
    awk '{print $NF}' | sed 's|^src/main/java/||' | sort)
  total=$(printf '%s\n' "$all" | wc -l)
  built=$(comm -23 <(printf '%s\n' "$all") <(printf '%s\n' $out) | (cd src/main/java && while read -r f; do [ -f "$f" ] && echo "$f"; done) | wc -l)
  echo "first-commit sources compiled: $built of $total"
fi
