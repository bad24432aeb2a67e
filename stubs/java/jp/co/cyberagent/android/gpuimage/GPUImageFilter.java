// Stand-in for GPUImage 1.x (jp.co.cyberagent.android.gpuimage.GPUImageFilter): the base of every
// filter. The real library renders with OpenGL ES, which this host has not; here a filter only
// holds its values.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
}
