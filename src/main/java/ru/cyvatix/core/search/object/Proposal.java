package ru.cyvatix.core.search.object;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.cyvatix.core.search.params.Segment;

/**
 * A ticket found by the search: its segments and each gate's terms (gate id, then currency).
 * The filtered prices and the total with filters are what the last filter pass left of the terms.
 */
public class Proposal {

    private final String sign;
    private final String validatingCarrier;
    private final List<ProposalSegment> segments;
    private final Map<String, Map<String, Terms>> terms;
    private LinkedHashMap<String, Terms> filteredNativePrices = new LinkedHashMap<>();
    private long totalPriceWithFilters;
    private List<String> badges = new ArrayList<>();
    private boolean subscribed;

    public Proposal(String sign, String validatingCarrier, List<ProposalSegment> segments,
                    Map<String, Map<String, Terms>> terms) {
        this.sign = sign;
        this.validatingCarrier = validatingCarrier;
        this.segments = segments;
        this.terms = terms;
    }

    public Proposal(Proposal proposal) {
        this(proposal.sign, proposal.validatingCarrier, proposal.segments, new LinkedHashMap<>(proposal.terms));
        badges = new ArrayList<>(proposal.badges);
        subscribed = proposal.subscribed;
    }

    /** The proposal's hash, unique within a search. */
    public String getSign() {
        return sign;
    }

    public String getValidatingCarrier() {
        return validatingCarrier;
    }

    public List<ProposalSegment> getSegments() {
        return segments;
    }

    public Map<String, Map<String, Terms>> getTerms() {
        return terms;
    }

    public Map<String, Terms> getFilteredNativePrices() {
        return filteredNativePrices;
    }

    public void setFilteredNativePrices(LinkedHashMap<String, Terms> filteredNativePrices) {
        this.filteredNativePrices = filteredNativePrices;
    }

    public long getTotalPriceWithFilters() {
        return totalPriceWithFilters;
    }

    public void setTotalPriceWithFilters(long totalPriceWithFilters) {
        this.totalPriceWithFilters = totalPriceWithFilters;
    }

    public List<String> getBadges() {
        return badges;
    }

    public void setBadges(List<String> badges) {
        this.badges = badges;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }

    /** Stops of the segment with the most of them. */
    public int getMaxStops() {
        int stops = 0;
        for (ProposalSegment segment : segments) {
            stops = Math.max(stops, segment.getStopsCount());
        }
        return stops;
    }

    /**
     * True when each search segment's airport ends are the proposal's ends of that segment; city
     * ends match any airport.
     */
    public boolean isContainsIatas(List<Segment> searchSegments) {
        if (searchSegments.size() != segments.size()) {
            return false;
        }
        for (int i = 0; i < segments.size(); i++) {
            Segment searchSegment = searchSegments.get(i);
            List<Flight> flights = segments.get(i).getFlights();
            if (Segment.TYPE_AIRPORT.equals(searchSegment.getOriginTypeString())
                    && !searchSegment.getOrigin().equals(flights.get(0).getDeparture())) {
                return false;
            }
            if (Segment.TYPE_AIRPORT.equals(searchSegment.getDestinationTypeString())
                    && !searchSegment.getDestination().equals(flights.get(flights.size() - 1).getArrival())) {
                return false;
            }
        }
        return true;
    }
}
