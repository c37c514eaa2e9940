/*
 * Declares an empty class with no fields or methods.
 */
package renrano.driverapplication.common.database.roomdb;

public class RoomDb {
}
