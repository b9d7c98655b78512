"""Stand-in only (no server of the app's): /_stub/echo answers with the form fields it received,
so tests can see what the app's HTTP manager sent."""
from server import route


@route('/_stub/echo')
def echo(req):
    return req.form
