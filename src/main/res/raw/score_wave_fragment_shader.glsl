precision mediump float;
uniform sampler2D u_TextureUnit;
uniform float u_TextureFlag;
varying vec2 v_TextureCoordinates;

void main() {
    vec4 color = texture2D(u_TextureUnit, v_TextureCoordinates);
    gl_FragColor = u_TextureFlag > 0.5 ? color : vec4(1.0, 1.0, 1.0, color.a);
}
