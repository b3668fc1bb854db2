#!/usr/bin/env bash
# bash run.sh test   installs and starts MariaDB and Redis when missing, loads the schema, runs the tests
# bash run.sh app    the same services, then the MongoDB and Trimble stand-ins, then the program App
set -euo pipefail
cd "$(dirname "$0")"

services() {
  if [ ! -x /usr/sbin/mariadbd ] || [ ! -x /usr/bin/redis-server ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server redis-server >/dev/null
  fi
  mysqladmin ping >/dev/null 2>&1 || service mariadb start >/dev/null
  redis-cli ping >/dev/null 2>&1 || service redis-server start >/dev/null || true
  for _ in $(seq 30); do mysqladmin ping >/dev/null 2>&1 && redis-cli ping >/dev/null 2>&1 && break; sleep 1; done
  mysql < src/main/resources/schema.sql
}

wait_port() {
  for _ in $(seq 60); do (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null && return 0; sleep 1; done
  echo "nothing listens on port $1" >&2; return 1
}

JVM_OPENS="--add-opens java.base/java.lang=ALL-UNNAMED --add-opens java.base/java.util=ALL-UNNAMED"

case "${1:-test}" in
  test)
    services
    mvn -B test
    ;;
  app)
    services
    mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
    CP="target/classes:target/test-classes:$(cat target/classpath.txt)"
    java -cp "$CP" stubs.MongoStandIn & MONGO=$!
    java -cp "$CP" stubs.TrimbleStandIn stubs/servers/trimble-feed.json 8089 & TRIMBLE=$!
    trap 'kill $MONGO $TRIMBLE 2>/dev/null' EXIT
    wait_port 27017; wait_port 8089
    java $JVM_OPENS -Dspring.profiles.active=local -cp "$CP" com.dortavik.common.App
    ;;
  *) echo "usage: bash run.sh [test|app]" >&2; exit 2 ;;
esac
