#!/usr/bin/env bash
# Local Subversion server for the tests and the example: Apache httpd with mod_dav_svn on
# 127.0.0.1, serving one fresh repository under Basic authentication.
#   bash svn-server.sh start   creates the repository, the user and fesa.properties, then starts
#   bash svn-server.sh stop
# Settings: SVN_PORT (default 8480), SVN_SERVER_DIR (default /tmp/fesa-svn; www-data must reach it).
set -euo pipefail
port=${SVN_PORT:-8480}
dir=${SVN_SERVER_DIR:-/tmp/fesa-svn}
user=fesa
password=fesa-secret
here=$(cd "$(dirname "$0")" && pwd)

stop() {
  if [ -f "$dir/httpd.pid" ]; then
    apache2 -f "$dir/httpd.conf" -k stop || true
    for _ in $(seq 50); do [ -f "$dir/httpd.pid" ] || break; sleep 0.1; done
  fi
}

case "${1:-}" in
  stop) stop ;;
  start)
    stop
    rm -rf "$dir"
    mkdir -p "$dir"
    svnadmin create "$dir/repo"
    svn mkdir -q -m "Class and deploy-unit folders" "file://$dir/repo/classes" "file://$dir/repo/deploy-units"
    htpasswd -cb "$dir/users" "$user" "$password" 2>/dev/null
    chown -R www-data:www-data "$dir"
    m=/usr/lib/apache2/modules
    cat > "$dir/httpd.conf" <<CONF
ServerRoot "$dir"
ServerName 127.0.0.1
Listen 127.0.0.1:$port
PidFile "$dir/httpd.pid"
DefaultRuntimeDir "$dir"
ErrorLog "$dir/error.log"
User www-data
Group www-data
LoadModule mpm_prefork_module $m/mod_mpm_prefork.so
LoadModule authn_core_module $m/mod_authn_core.so
LoadModule authn_file_module $m/mod_authn_file.so
LoadModule auth_basic_module $m/mod_auth_basic.so
LoadModule authz_core_module $m/mod_authz_core.so
LoadModule authz_user_module $m/mod_authz_user.so
LoadModule dav_module $m/mod_dav.so
LoadModule dav_svn_module $m/mod_dav_svn.so
<Location /svn>
  DAV svn
  SVNPath "$dir/repo"
  AuthType Basic
  AuthName "FESA repository"
  AuthUserFile "$dir/users"
  Require valid-user
</Location>
CONF
    # The settings for the tests and the example: the shipped ones, pointed at this server.
    { cat "$here/src/main/resources/fesa.properties"
      echo "svn.repo.class=http://127.0.0.1:$port/svn/classes"
      echo "svn.repo.deployunit=http://127.0.0.1:$port/svn/deploy-units"
      echo "svn.login=$user"
      echo "svn.password=$password"; } > "$dir/fesa.properties"
    apache2 -f "$dir/httpd.conf" -k start
    for _ in $(seq 50); do [ -f "$dir/httpd.pid" ] && break; sleep 0.1; done
    echo "SVN server at http://127.0.0.1:$port/svn (user $user), settings in $dir/fesa.properties"
    ;;
  *) echo "usage: $0 start|stop" >&2; exit 2 ;;
esac
