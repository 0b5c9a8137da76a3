package ru.cyvatix.core.search.object;

import java.util.List;

/**
 * The flights a proposal takes for one search segment; more than one flight means stops.
 */
public class ProposalSegment {

    private final List<Flight> flights;

    public ProposalSegment(List<Flight> flights) {
        this.flights = flights;
    }

    public List<Flight> getFlights() {
        return flights;
    }

    public int getStopsCount() {
        return flights.size() - 1;
    }

    public int getDuration() {
        int duration = 0;
        for (Flight flight : flights) {
            duration += flight.getDuration();
        }
        return duration;
    }
}
