/*
 * Positions a guideline in ConstraintLayout's dependency-graph solver along one axis. a() links
 * this run's start node to the parent run's start or end, or to its end for a percent guideline,
 * then ties the widget's own start and end nodes to it. update() resolves the percent case, and
 * applyToWidget() writes start.value to x or y.
 */
package app.constraint;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.Guideline;
import androidx.constraintlayout.solver.widgets.analyzer.Dependency;
import androidx.constraintlayout.solver.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.solver.widgets.analyzer.WidgetRun;

public class GuidelineRun extends WidgetRun{

    public GuidelineRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
        constraintWidget.horizontalRun.b();
        constraintWidget.verticalRun.b();
        this.orientation = ((Guideline)constraintWidget).getOrientation();
    }

    /**
     * a() calls this for the widget's own start and end, so both hang off the single start node of
     * this run.
     */
    public final void connect(DependencyNode dependencyNode) {
        this.start.f.add(dependencyNode);
        dependencyNode.g.add(this.start);
    }

    @Override
    public void a() {
        Guideline guideline = (Guideline)this.a_5;
        int relativeBegin = guideline.getRelativeBegin();
        int relativeEnd = guideline.getRelativeEnd();
        float f = guideline.getRelativePercent();
        // Orientation 1 works on the horizontal runs and x, any other value on the vertical runs
        // and y.
        if (guideline.getOrientation() == 1) {
            // A begin other than -1 takes precedence over end; when both are -1 the percent branch
            // runs.
            if (relativeBegin != -1) {
                this.start.g.add(this.a_5.mParent.horizontalRun.start);
                this.a_5.mParent.horizontalRun.start.f.add(this.start);
                this.start.c = relativeBegin;
            } else if (relativeEnd != -1) {
                this.start.g.add(this.a_5.mParent.horizontalRun.end);
                this.a_5.mParent.horizontalRun.end.f.add(this.start);
                // The end offset is stored negated: relativeEnd 40 gives c = -40 from the parent's
                // end.
                this.start.c = -relativeEnd;
            } else {
                DependencyNode dependencyNode = this.start;
                // No offset is set here; the percent value is computed in update() from the parent
                // end node linked below.
                dependencyNode.delegateToWidgetRun = true;
                dependencyNode.g.add(this.a_5.mParent.horizontalRun.end);
                this.a_5.mParent.horizontalRun.end.f.add(this.start);
            }
            this.connect(this.a_5.horizontalRun.start);
            this.connect(this.a_5.horizontalRun.end);
            return;
        }
        if (relativeBegin != -1) {
            this.start.g.add(this.a_5.mParent.verticalRun.start);
            this.a_5.mParent.verticalRun.start.f.add(this.start);
            this.start.c = relativeBegin;
        } else if (relativeEnd != -1) {
            this.start.g.add(this.a_5.mParent.verticalRun.end);
            this.a_5.mParent.verticalRun.end.f.add(this.start);
            this.start.c = -relativeEnd;
        } else {
            DependencyNode dependencyNode = this.start;
            dependencyNode.delegateToWidgetRun = true;
            dependencyNode.g.add(this.a_5.mParent.verticalRun.end);
            this.a_5.mParent.verticalRun.end.f.add(this.start);
        }
        this.connect(this.a_5.verticalRun.start);
        this.connect(this.a_5.verticalRun.end);
    }

    @Override
    public void b() {
        this.start.clear();
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void applyToWidget() {
        if (((Guideline)this.a_5).getOrientation() == 1) {
            this.a_5.setX(this.start.value);
        } else {
            this.a_5.setY(this.start.value);
        }
    }

    @Override
    public void update(Dependency dependency) {
        DependencyNode dependencyNode = this.start;
        if (!dependencyNode.readyToSolve) {
            return;
        }
        if (dependencyNode.resolved) {
            return;
        }
        // In the percent case g.get(0) is the parent end node added in a(): a parent value of 1080
        // with percent 0.25 resolves to (int)(0.5 + 270) = 270, the added 0.5 rounding to nearest.
        dependencyNode = this.start.g.get(0);
        Guideline guideline = (Guideline)this.a_5;
        float f = dependencyNode.value;
        this.start.resolve((int)(0.5f + f * guideline.getRelativePercent()));
    }
}
