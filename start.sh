#!/usr/bin/env bash
# The start command: builds the app, then runs it in Robolectric (its host here) against the stand-in
# backend on this machine. The user's steps come from standard input, one a line:
#   tap <visible text> | tap #<id name> [n] | longtap <visible text> | type <text> | back | wait <seconds> | quit
#   | scroll | restart | push <payload>   (README: Start)
#   drag <text or #id> <dx> [dy] | swipe <text or #id> <dx> [dy] | tapat <text or #id> <x> <y> | allow | deny
#   | pick <picture file>
# After each step it prints the screen's visible text and writes a PNG to app/target/screens/.
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt -DincludeScope=test >&2
cd app
exec java -Drobolectric.usePreinstrumentedJars=false -cp "$(cat target/test-classpath.txt):target/test-classes:target/classes" com.alvarex.RunApp
