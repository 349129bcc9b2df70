package graph.traversal;

import app.graph.NodeCursor;
import app.graph.Graph;
import app.graph.IntMap;
import app.graph.Map2;
import app.graph.Node;
import app.geom.Rect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * K-means clustering of the nodes of a graph by their points.
 * The algorithm uses {@link Metrics#distance(Rect, Rect, byte)} to assign
 * all points to the cluster whose centroid is closest.
 */
class KMeansClusterer {

  private Graph graph;
  private IntMap clusterOf;
  private Map2 points;
  private byte metric;
  private int clusterCount, maxIterations;
  private Rect[] centroids;

  /**
   * Creates a K-means clusterer using the specified
   * {@link Metrics#distance(Rect, Rect, byte) distance metric}.
   *
   * @param g_in           the underlying graph
   * @param clusterOf_out  int prop containing the nodes cluster values
   * @param points_in      map containing the nodes points
   * @param metric_in      the metric that computes the distance of two points
   * @param clusterCount_in the number of clusters
   * @param maxIterations_in   the maximum number of iterations
   * @param centroids_inout  the initial centroids of the clusters, used if exactly one is set for every cluster
   * @see Metrics
   * @see Metrics#distance(Rect, Rect, byte)
   */
  public KMeansClusterer(final Graph g_in, final IntMap clusterOf_out, final Map2 points_in, final byte metric_in,
                         final int clusterCount_in, final int maxIterations_in, final Rect[] centroids_inout) {
    graph = g_in;
    clusterOf = clusterOf_out;
    points = points_in;
    metric = metric_in;
    // ensure the number of clusters
    this.clusterCount = clusterCount_in > g_in.nodeCount() ? g_in.nodeCount() <= 2 ? 2 : g_in.nodeCount() / 2 :
        clusterCount_in;
    maxIterations = maxIterations_in;
    // If seedCentroids keeps this array, cluster() overwrites its entries with the new centroids.
    centroids = centroids_inout;
  }

  /**
   * Runs the clustering algorithm.
   */
  public int cluster() {

    // list that caches the points for each cluster
    final ArrayList clusters = new ArrayList();

    int i, j;
    boolean pointsReassigned = true;

    fillClusters(clusters);
    // initialize the centroids if necessary
    seedCentroids();
    // assign the initial points to the clusters
    assignPoints(clusters);

    // The initial assignment's result is ignored, so this runs at least once when maxIterations >
    // 0. With maxIterations <= 0 only the initial assignment is kept.
    for (i = 0; pointsReassigned && i < maxIterations; i++) {
      for (j = 0; j < clusters.size(); j++) {
        // recalculate the centroids
        final ArrayList cluster = (ArrayList) clusters.get(j);
        centroids[j] = centroidOf(cluster);
      }
      // reassign the points to the newly calculated centroids
      clearClusters(clusters);
      pointsReassigned = assignPoints(clusters);
    }
    // remove empty clusters
    removeEmpty(clusters);

    // store the cluster of each node in the output map
    for (i = 0; i < clusters.size(); i++) {
      // Numbers are repacked after empty lists are removed, so i can differ from the centroid
      // index.
      final ArrayList cluster = (ArrayList) clusters.get(i);
      for (j = 0; j < cluster.size(); j++) {
        final Node node = (Node) cluster.get(j);
        // store the number of the cluster
        clusterOf.put(node, i);
      }
    }
    // The count of non-empty clusters, at most clusterCount.
    return clusters.size();
  }

  /**
   * Clear all clusters.
   *
   * @param clusters list of point clusters
   */
  private void clearClusters(final ArrayList clusters) {
    final Iterator it = clusters.iterator();
    while (it.hasNext()) {
      final ArrayList cluster = (ArrayList) it.next();
      cluster.clear();
    }
  }

  /**
   * Creates one empty list per cluster and assigns all nodes to cluster 0.
   *
   * @param clusters list of point clusters
   */
  private void fillClusters(final ArrayList clusters) {
    int i;
    for (i = 0; i < clusterCount; i++) {
      clusters.add(new ArrayList());
    }
    // assign all nodes to cluster 0
    for (final NodeCursor cursor = graph.nodeCursor(); cursor.hasNext(); cursor.next()) {
      final Node n = cursor.node();
      // Starting at 0 means a first assignment to cluster 0 does not count as a change.
      clusterOf.put(n, 0);
    }
  }

  /**
   * Initializes the centroids of the clusters if necessary.
   */
  private void seedCentroids() {
    int i, k = 0;
    for (i = 0; i < centroids.length; i++) {
      if (centroids[i] != null) {
        k++;
      }
    }
    // Given centroids are used only if the count of non-null entries equals clusterCount;
    // otherwise all are replaced.
    if (k != clusterCount) {
      // centroids have not been seeded correctly so use the points of random nodes
      centroids = new Rect[clusterCount];
      final Node[] nodes = graph.nodeArray();
      // random with fix seed for reproducible results
      final Random rand = new Random(42);
      // Seed 42 makes runs repeatable. The same node may be drawn twice, giving equal centroids.
      // An empty node array makes nextInt(0) throw IllegalArgumentException.
      for (i = 0; i < clusterCount; i++) {
        // use the point of a random node as centroid
        centroids[i] = (Rect) points.get(nodes[rand.nextInt(nodes.length)]);
      }
    } else if (centroids.length != clusterCount) {
      // keep the given centroids, one entry per cluster
      final Rect[] given = centroids;
      centroids = new Rect[clusterCount];
      for (i = 0, k = 0; i < given.length; i++) {
        if (given[i] != null) {
          centroids[k++] = given[i];
        }
      }
    }
  }

  /**
   * Gets the centroid of a cluster.
   *
   * @param cluster the cluster of points
   * @return a point representing the centroid of the list of points
   */
  private Rect centroidOf(final ArrayList cluster) {
    int i;
    double x = 0.0;
    double y = 0.0;
    final int size = cluster.size();
    for (i = 0; i < size; i++) {
      final Node n = (Node) cluster.get(i);
      // sum up the coordinates of the points
      x += ((Rect) points.get(n)).x;
      y += ((Rect) points.get(n)).y;
    }
    // This is the mean of the points; for example, (1,2) and (3,4) give (2,3). An empty cluster
    // gets (0,0), which can still attract points.
    if (size != 0) {
      return new Rect(x / size, y / size);
    } else {
      // empty cluster
      return new Rect(0, 0);
    }
  }

  /**
   * Calculates the cluster each point should belong to.
   *
   * @param clusters the array that stores the points in each cluster
   * @return <code>true</code> if any point changed their cluster assignment
   */
  private boolean assignPoints(final ArrayList clusters) {
    int bestcluster, i;
    boolean pointsReassigned = false;
    for (final NodeCursor nc = graph.nodeCursor(); nc.hasNext(); nc.next()) {
      final Node node = nc.node();
      bestcluster = 0;
      final Rect nodePoint = (Rect) points.get(node);
      // get the distance to the first centroid
      double mindistance = Metrics.distance(nodePoint, centroids[0], metric);
      for (i = 1; i < centroids.length; i++) {
        // compute the distance from the point to each centroid
        final double dist = Metrics.distance(nodePoint, centroids[i], metric);
        // Ties go to the higher index: equal distances to clusters 0 and 1 pick 1.
        if (mindistance >= dist) {
          // if the distance is not greater, set the current cluster as this one
          mindistance = dist;
          bestcluster = i;
        }
      }
      // save the cluster
      ((ArrayList) clusters.get(bestcluster)).add(node);
      // clusterOf holds the previous assignment, so true means at least one node moved.
      if (bestcluster != clusterOf.getInt(node)) {
        // register node as changed
        pointsReassigned = true;
        clusterOf.put(node, bestcluster);
      }
    }
    return pointsReassigned;
  }

  /**
   * Cleans an array of points by removing all empty cluster lists.
   *
   * @param clusters the cluster list to clean
   */
  private void removeEmpty(final ArrayList clusters) {
    final Iterator it = clusters.iterator();
    while (it.hasNext()) {
      final ArrayList list = (ArrayList) it.next();
      if (list.isEmpty()) {
        it.remove();
      }
    }
  }
}
