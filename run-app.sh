#!/bin/sh
# Start the app (its LAUNCHER activity, or the one named) under Robolectric, print its views, save a PNG.
# Needs one `mvn verify` (or `mvn test-compile`) before.  usage: ./run-app.sh [activity-class] [out.png]
cd "$(dirname "$0")" || exit 1
exec java -Xmx2g -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" com.jalrevex.tools.AppStart "$@"
