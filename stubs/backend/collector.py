"""Collector stand-in for the page-visit analytics SDK (AnalyticsEngine): the startup report and the
update check on the MAM host (https), page visits and locations on the collect host (http).  The
update check answers the release the app server publishes (appserver.py), compared with the posted
appVersion.  It keeps every post it receives, the visits one record each, and answers in the form
ResultParser reads.
The tests read what it kept at /_stub/collector/<kind> (startup, visits, locations, checks)."""
import json

from server import route, on_reset
import appserver

received = {}


@on_reset
def clear():
    for kind in ('startup', 'visits', 'locations', 'checks'):
        received[kind] = []


def post(req, kind):
    entry = dict(req.form, host=req.host, appId=req.headers.get('X-APICloud-AppId'))
    received[kind].append(entry)
    return entry


@route('/AM_Service_API/StartupReport')
def startup(req):
    post(req, 'startup')
    return {'status': 1, 'result': {}}


@route('/AM_Service_API/StatisticAnalysis')
def visits(req):
    records = json.loads(req.param('data'))
    for record in records:
        received['visits'].append(dict(record, deviceId=req.param('deviceId'), host=req.host))
    return {'status': 1, 'result': {'count': len(records)}}


@route('/AM_Service_API/GeoDataReport')
def location(req):
    post(req, 'locations')
    return {'status': 1, 'result': {}}


@route('/AM_Service_API/CheckUpdate')
def check_update(req):
    # the latest release is the one the app server publishes
    entry, version = post(req, 'checks'), appserver.release['version']
    return {'status': 1, 'result': {'update': version != entry.get('appVersion'), 'closed': False, 'version': version}}


@route('/_stub/collector/startup', '/_stub/collector/visits', '/_stub/collector/locations',
       '/_stub/collector/checks')
def kept(req):
    return received[req.path.rsplit('/', 1)[1]]
