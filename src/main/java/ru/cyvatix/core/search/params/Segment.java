package ru.cyvatix.core.search.params;

/**
 * One leg of a search: from origin to destination on a date (yyyy-MM-dd). Each end is an airport
 * or a city ("airport" / "city"); a city end takes every airport of that city.
 */
public class Segment {

    public static final String TYPE_AIRPORT = "airport";
    public static final String TYPE_CITY = "city";

    private final String origin;
    private final String destination;
    private final String date;
    private final String originType;
    private final String destinationType;

    public Segment(String origin, String destination, String date, String originType, String destinationType) {
        this.origin = origin;
        this.destination = destination;
        this.date = date;
        this.originType = originType;
        this.destinationType = destinationType;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getDate() {
        return date;
    }

    public String getOriginTypeString() {
        return originType;
    }

    public String getDestinationTypeString() {
        return destinationType;
    }
}
