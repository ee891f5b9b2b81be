precision mediump float;
uniform sampler2D u_TextureUnit;
varying vec3 v_Color;
varying float v_ElapsedTime;

void main() {
    // fades out over one second
    float alpha = clamp(1.0 - v_ElapsedTime, 0.0, 1.0);
    gl_FragColor = vec4(v_Color, alpha) * texture2D(u_TextureUnit, gl_PointCoord);
}
