/*
 * Declares an empty class with no fields or methods.
 */
package renrano.driverapplication.common.database.roomdb.dao;

public class FeatureDao {
}
