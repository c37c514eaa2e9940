package renrano.driverapplication.enums;

/**
 * What a captured passenger image is for.
 */
public enum IMAGEACTION {
}
