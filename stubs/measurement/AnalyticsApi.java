// Stand-in for Firebase's AnalyticsConnector interface (MeasurementHolder implements it).
package measurement;

public interface AnalyticsApi {
}
