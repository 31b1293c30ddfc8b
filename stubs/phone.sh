#!/usr/bin/env bash
# The phone stand-in: builds the app and runs it under Robolectric (SDK 35) outside surefire
# through stubs/host/phone/Phone.java, which starts the voice-server stand-in, launches the
# launcher activity (or --activity X), feeds the microphone from --mic file.wav and performs
# the steps, printing the screen after each.
#   bash stubs/phone.sh [--activity X] [--mic file.wav] step, step, ...
# Steps (separated by commas): click <id|text>, hold <id|text> <seconds>, type <id> <text>,
# swipeup <id>, back, wait <seconds>, allow <PERMISSION>.
set -e
caller=$PWD
cd "$(dirname "$0")/.."
mvn -q test-compile
[ -s target/cp.txt ] || mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
# The verifier flags are the surefire argLine's (the Umeng jar does not pass Java 17's verifier).
exec java -Drobolectric.usePreinstrumentedJars=false -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote \
    -Djava.awt.headless=true \
    -Dphone.cwd="$caller" -Dphone.args="$*" \
    -cp "target/test-classes:target/classes:$(cat target/cp.txt)" org.junit.runner.JUnitCore phone.Phone
