/*
 * Immutable flight holder: seven fields are set once in the constructor and read through getters.
 * getDepartureMinutes derives a minute count from the HH:mm departure time.
 */
package ru.cyvatix.core.search.object;

/**
 * One flight of a proposal segment, between two airports. Times are local, duration in minutes.
 */
public class Flight {

    private final String departure;
    private final String arrival;
    private final String departureDate;
    private final String departureTime;
    private final int duration;
    private final String airline;
    private final String number;

    public Flight(String departure, String arrival, String departureDate, String departureTime,
                  int duration, String airline, String number) {
        this.departure = departure;
        this.arrival = arrival;
        this.departureDate = departureDate;
        this.departureTime = departureTime;
        this.duration = duration;
        this.airline = airline;
        this.number = number;
    }

    public String getDeparture() {
        return departure;
    }

    public String getArrival() {
        return arrival;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    /** HH:mm */
    public String getDepartureTime() {
        return departureTime;
    }

    /** Minutes from midnight of the departure time. */
    public int getDepartureMinutes() {
        // Reads characters 0-1 as hours and 3-4 as minutes; e.g. "07:45" gives 7*60+45 = 465. A
        // shorter or non-numeric time throws StringIndexOutOfBoundsException or
        // NumberFormatException.
        return Integer.parseInt(departureTime.substring(0, 2)) * 60 + Integer.parseInt(departureTime.substring(3, 5));
    }

    public int getDuration() {
        // ProposalSegment.getDuration sums these minutes per segment.
        return duration;
    }

    public String getAirline() {
        return airline;
    }

    public String getNumber() {
        return number;
    }
}
