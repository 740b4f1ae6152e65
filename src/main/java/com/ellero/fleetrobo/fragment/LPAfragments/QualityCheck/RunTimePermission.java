package com.ellero.fleetrobo.fragment.LPAfragments.QualityCheck;

/**
 * uploadVC keeps a field of this type and calls nothing on it; the permission it needs for the
 * photo library is asked for by common.Utility.checkPermission.
 */
public class RunTimePermission {
}
