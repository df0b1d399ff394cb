/*
 * STAND-IN: an empty native library, built as libyunhsmsdf.so and libxdsdfjni.so, so that
 * HsmUtils.setXDJAHsmType() and setHsmType() can load the device's library here. The device
 * itself is the plain-Java com.ralvalor.hsm.api.SdfApi (see README, "Stand-ins").
 */
int sdf_stub_present(void) { return 1; }
