package renrano.driverapplication.enums;

/**
 * Distance unit. The names are compared with the units Google returns ("km", "mi", "ft"), so
 * toString keeps the name.
 */
public enum UNITDISTANCE {
    KM, MI, FT
}
