#!/usr/bin/env bash
# Compiles the whole app unit (everything but the permanent leave-outs) into a build folder of its own:
#   build/check-unit.sh NAME   -> /tmp/chk-NAME, errors in /tmp/chk-NAME.log
set -u
cd "$(dirname "$0")/.."
name=${1:-any}
mvn -q -B -Dstyle.color=never compile -Dexcludes.file=build-leaveouts.txt -Dbuild.dir=/tmp/chk-$name > /tmp/chk-$name.log 2>&1
rc=$?
grep -E '^(e: |\[ERROR\] (file:)?/)' /tmp/chk-$name.log | sed -E "s|\[ERROR\] (file://)?/tmp/chk-[a-z0-9]*/app-src/||" | sort -u > /tmp/chk-$name.errors
echo "exit $rc; $(wc -l < /tmp/chk-$name.errors) error lines in /tmp/chk-$name.errors (full log /tmp/chk-$name.log)"
