package ru.cyvatix.core.search.object;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything a search has found so far: proposals, the gates and airlines they name, currency
 * rates to the unified currency, and the id of the last chunk received.
 */
public class SearchData {

    private final String searchId;
    private final boolean complexSearch;
    private String lastChunkId;
    private List<Proposal> proposals = new ArrayList<>();
    private final Map<String, GateData> gatesInfo = new LinkedHashMap<>();
    private final Map<String, AirlineData> airlines = new LinkedHashMap<>();
    private final Map<String, Double> currencies = new LinkedHashMap<>();

    public SearchData(String searchId, boolean complexSearch) {
        this.searchId = searchId;
        this.complexSearch = complexSearch;
    }

    /** A copy whose lists and maps can change without touching this one. */
    public SearchData copy() {
        SearchData copy = new SearchData(searchId, complexSearch);
        copy.lastChunkId = lastChunkId;
        copy.proposals = new ArrayList<>(proposals);
        copy.gatesInfo.putAll(gatesInfo);
        copy.airlines.putAll(airlines);
        copy.currencies.putAll(currencies);
        return copy;
    }

    public String getSearchId() {
        return searchId;
    }

    public boolean isComplexSearch() {
        return complexSearch;
    }

    public String getLastChunkId() {
        return lastChunkId;
    }

    public void setLastChunkId(String lastChunkId) {
        this.lastChunkId = lastChunkId;
    }

    public List<Proposal> getProposals() {
        return proposals;
    }

    public void setProposals(List<Proposal> proposals) {
        this.proposals = proposals;
    }

    public Map<String, GateData> getGatesInfo() {
        return gatesInfo;
    }

    public Map<String, AirlineData> getAirlines() {
        return airlines;
    }

    /** Currency code to its rate in the unified currency. */
    public Map<String, Double> getCurrencies() {
        return currencies;
    }
}
