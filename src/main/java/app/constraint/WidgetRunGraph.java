/*
 * Walks ConstraintLayout's dependency graph outward from widget runs. clearTerminal passes a
 * cleared isTerminalWidget flag on to linked runs. findMinPosition and findMaxPosition follow
 * links to the lowest or highest reachable position, adding each followed node's c and crossing a
 * run by its wrap dimension.
 */
package app.constraint;

import androidx.constraintlayout.solver.widgets.analyzer.ChainRun;
import androidx.constraintlayout.solver.widgets.analyzer.Dependency;
import androidx.constraintlayout.solver.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.solver.widgets.analyzer.WidgetRun;
import androidx.constraintlayout.solver.widgets.analyzer.b_2;

import java.util.ArrayList;

public class WidgetRunGraph {

    public static int instanceCount = 0;
    public WidgetRun run = null;
    public ArrayList<WidgetRun> runs = new ArrayList();

    public WidgetRunGraph(WidgetRun run, int direction) {
        ++instanceCount;
        this.run = run;
    }

    /**
     * Every path returns false; the effect is on isTerminalWidget, and a run not terminal in this
     * orientation stops the recursion at once.
     */
    public final boolean clearTerminal(WidgetRun widgetRun, int orientation) {
        if (!widgetRun.a_5.isTerminalWidget[orientation]) {
            return false;
        }
        for (Dependency dependency : widgetRun.start.f) {
            if (!(dependency instanceof DependencyNode)) continue;
            DependencyNode node = (DependencyNode)dependency;
            // Only a node that is the start node of another run is followed; this run's own nodes
            // are skipped.
            if (node.a_5 == widgetRun || node != node.a_5.start) continue;
            // A chain hands the clearing to each run in e instead of clearing its own flag, and
            // b_2 runs keep theirs; the linked run is visited next either way.
            if (widgetRun instanceof ChainRun) {
                ChainRun chainRun = (ChainRun)widgetRun;
                int count = chainRun.e.size();
                for (int i = 0; i < count; ++i) {
                    this.clearTerminal(chainRun.e.get(i), orientation);
                }
            } else if (!(widgetRun instanceof b_2)) {
                widgetRun.a_5.isTerminalWidget[orientation] = false;
            }
            this.clearTerminal(node.a_5, orientation);
        }
        for (Dependency dependency : widgetRun.end.f) {
            if (!(dependency instanceof DependencyNode)) continue;
            DependencyNode node = (DependencyNode)dependency;
            if (node.a_5 == widgetRun || node != node.a_5.start) continue;
            if (widgetRun instanceof ChainRun) {
                ChainRun chainRun = (ChainRun)widgetRun;
                int count = chainRun.e.size();
                for (int i = 0; i < count; ++i) {
                    this.clearTerminal(chainRun.e.get(i), orientation);
                }
            } else if (!(widgetRun instanceof b_2)) {
                widgetRun.a_5.isTerminalWidget[orientation] = false;
            }
            this.clearTerminal(node.a_5, orientation);
        }
        return false;
    }

    /**
     * Depth-first: each linked node of another run is visited at position plus its c, and the
     * smallest result wins; a b_2 run stops the walk at the current position.
     */
    public final long findMinPosition(DependencyNode node, long position) {
        WidgetRun widgetRun = node.a_5;
        if (widgetRun instanceof b_2) {
            return position;
        }
        int count = node.f.size();
        long result = position;
        for (int i = 0; i < count; ++i) {
            Dependency dependency = node.f.get(i);
            if (!(dependency instanceof DependencyNode)) continue;
            DependencyNode next = (DependencyNode)dependency;
            if (next.a_5 == widgetRun) continue;
            result = Math.min(result, this.findMinPosition(next, position + next.c));
        }
        // At a run's end the walk also crosses back to its start: position 100, wrap dimension 30
        // and start.c 8 walk the start at 70 and also offer 70 - 8 = 62.
        if (node != widgetRun.end) return result;
        long wrapDimension = widgetRun.getWrapDimension();
        long startPosition = position - wrapDimension;
        return Math.min(Math.min(result, this.findMinPosition(widgetRun.start, startPosition)), startPosition - widgetRun.start.c);
    }

    public final long findMaxPosition(DependencyNode node, long position) {
        WidgetRun widgetRun = node.a_5;
        if (widgetRun instanceof b_2) {
            return position;
        }
        int count = node.f.size();
        long result = position;
        for (int i = 0; i < count; ++i) {
            Dependency dependency = node.f.get(i);
            if (!(dependency instanceof DependencyNode)) continue;
            DependencyNode next = (DependencyNode)dependency;
            if (next.a_5 == widgetRun) continue;
            result = Math.max(result, this.findMaxPosition(next, position + next.c));
        }
        // Mirror of the min walk that keeps the largest result and crosses from a run's start to
        // its end: position 0, wrap 50 and end.c -10 walk the end at 50 and offer 50 - (-10) = 60.
        if (node != widgetRun.start) return result;
        long wrapDimension = widgetRun.getWrapDimension();
        long endPosition = position + wrapDimension;
        return Math.max(Math.max(result, this.findMaxPosition(widgetRun.end, endPosition)), endPosition - widgetRun.end.c);
    }
}
