"""The app server's release information (MainActivity's update check): getVersionInfo answers the
current release, [{version, info, downloadUrl}], read from stubs/data/version.json.  A test publishes
another release with /_stub/appserver/version?version=V (reset goes back to the file)."""
from server import route, on_reset, data

release = {}


@on_reset
def clear():
    release.clear()
    release.update(data('version.json'))


@route('/portal/app_common/getVersionInfo')
def version_info(req):
    return [dict(release)]


@route('/_stub/appserver/version')
def publish(req):
    release['version'] = req.param('version')
    return dict(release)
