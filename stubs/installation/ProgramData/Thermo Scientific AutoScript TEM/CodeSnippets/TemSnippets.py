# Stand-in snippet definition file of the TEM product.
# Unblank the beam
microscope.optics.unblank()
