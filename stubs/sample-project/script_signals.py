"""Stand-in for the script side of the products' Python client: it answers the IDE's Stop and
Pause / Resume requests, which arrive as empty files <SignalType>_<pid>.txt in the AutoScript
folder of the temp directory."""
import os
import sys
import tempfile
import time

_folder = os.path.join(tempfile.gettempdir(), "AutoScript")


def _path(signal):
    return os.path.join(_folder, "%s_%d.txt" % (signal, os.getpid()))


def _exists(signal):
    return os.path.exists(_path(signal))


def _create(signal):
    os.makedirs(_folder, exist_ok=True)
    open(_path(signal), "w").close()


def _remove(*signals):
    for signal in signals:
        if _exists(signal):
            os.remove(_path(signal))


def check_signals():
    """Call between steps: exits on a stop request, and waits while paused."""
    if _exists("StopRequest"):
        print("Stop requested, exiting")
        sys.exit(0)
    if _exists("PauseRequest"):
        _remove("ResumeAccepted")
        _create("PauseAccepted")
        print("Paused")
        while not _exists("ResumeRequest"):
            time.sleep(0.1)
        _remove("PauseRequest", "PauseAccepted", "ResumeRequest")
        _create("ResumeAccepted")
        print("Resumed")
