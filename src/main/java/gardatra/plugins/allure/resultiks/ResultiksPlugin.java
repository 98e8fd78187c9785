/*
 * Flattens every test result from all launches into one list of per-test UNKNOWN-step counts,
 * which the aggregator base class writes out under the names passed to it.
 */
package gardatra.plugins.allure.resultiks;

import io.qameta.allure.CommonJsonAggregator2;
import io.qameta.allure.core.LaunchResults;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class ResultiksPlugin extends CommonJsonAggregator2 {

    public ResultiksPlugin() {
        super("data", "resultiks.json");
    }

    @Override
    public List<TestResultiks> getData(List<LaunchResults> launchResults) {
        // Launch boundaries are dropped, so results from several launches end up in one flat list,
        // in launch order.
        return launchResults.stream()
                .map(LaunchResults::getAllResults)
                .flatMap(Collection::stream)
                .map(TestResultiks::of)
                .collect(Collectors.toList());
    }
}
