# Stand-in snippet definition file of the SEM product.
# Grab a frame
image = microscope.imaging.grab_frame()
