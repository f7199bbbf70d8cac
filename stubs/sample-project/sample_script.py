"""Sample script: a loop of steps that answers Stop and Pause / Resume from the IDE."""
import time

from script_signals import check_signals

for step in range(1, 61):
    check_signals()
    print("Step %d of 60" % step)
    time.sleep(0.5)
print("Done")
