#!/usr/bin/env bash
# 准备程序所需的服务: MariaDB 与 Redis (未安装则用 apt-get 安装, 未运行则启动), 并创建配置文件中的数据库与用户。
set -e
cd "$(dirname "$0")/.."
prop() { sed -n "s/^$1=//p" src/main/resources/right.properties; }
DB_USER=$(prop jdbc.username); DB_PASS=$(prop jdbc.password)
DB_NAME=$(prop jdbc.url | sed 's#.*/\([^/?]*\).*#\1#')

if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
    apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
if ! command -v redis-server >/dev/null 2>&1; then
    apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y redis-server
fi

if ! mariadb-admin -uroot ping >/dev/null 2>&1; then
    service mariadb start >/dev/null 2>&1 || (mysqld_safe --user=mysql > /tmp/mysqld_safe.log 2>&1 &)
    for i in $(seq 1 30); do mariadb-admin -uroot ping >/dev/null 2>&1 && break; sleep 1; done
fi
# 代码中的原生SQL表名大小写混用 (security_role / SECURITY_ROLE), 数据库须不区分表名大小写
if [ "$(mariadb -uroot -N -e 'select @@lower_case_table_names')" != "1" ]; then
    if [ -d /etc/mysql/mariadb.conf.d ]; then
        printf '[mysqld]\nlower_case_table_names = 1\n' > /etc/mysql/mariadb.conf.d/99-security.cnf
    else
        printf '\n[mysqld]\nlower_case_table_names = 1\n' >> /etc/mysql/my.cnf
    fi
    mariadb-admin -uroot shutdown
    for i in $(seq 1 30); do mariadb-admin -uroot ping >/dev/null 2>&1 || break; sleep 1; done
    service mariadb start >/dev/null 2>&1 || start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
    for i in $(seq 1 30); do mariadb-admin -uroot ping >/dev/null 2>&1 && break; sleep 1; done
fi
if ! redis-cli -h 127.0.0.1 ping >/dev/null 2>&1; then
    service redis-server start >/dev/null 2>&1 || true
    redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 || redis-server --daemonize yes --bind 127.0.0.1 --port 6379 --save "" --appendonly no
    for i in $(seq 1 10); do redis-cli -h 127.0.0.1 ping >/dev/null 2>&1 && break; sleep 1; done
fi

mariadb -uroot -e "CREATE DATABASE IF NOT EXISTS $DB_NAME CHARACTER SET utf8mb4 COLLATE utf8mb4_unicode_ci;
  CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASS';
  CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASS';
  GRANT ALL PRIVILEGES ON $DB_NAME.* TO '$DB_USER'@'localhost';
  GRANT ALL PRIVILEGES ON $DB_NAME.* TO '$DB_USER'@'127.0.0.1';
  FLUSH PRIVILEGES;"
mariadb-admin -uroot ping
redis-cli -h 127.0.0.1 ping
